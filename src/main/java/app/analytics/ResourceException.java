package app.analytics;

import java.io.IOException;

/** Thrown when a resource could not be loaded. */
public final class ResourceException extends IOException {

  /**
   * Subclass of IOException; catch it before a general IOException handler.
   */
  public ResourceException(String message) {
    super(message);
  }
}
