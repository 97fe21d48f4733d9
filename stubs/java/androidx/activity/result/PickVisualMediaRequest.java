// Stand-in for androidx.activity's PickVisualMediaRequest (activity 1.6+ needs core 1.7+, which aapt v1 cannot link): what a PickVisualMedia launcher is given.
package androidx.activity.result;

import androidx.activity.result.contract.PickVisualMedia;

public final class PickVisualMediaRequest {
    private PickVisualMedia.VisualMediaType mediaType = PickVisualMedia.ImageOnly.INSTANCE;

    public PickVisualMedia.VisualMediaType getMediaType() {
        return mediaType;
    }

    public static final class Builder {
        private PickVisualMedia.VisualMediaType mediaType = PickVisualMedia.ImageOnly.INSTANCE;

        public Builder setMediaType(PickVisualMedia.VisualMediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public PickVisualMediaRequest build() {
            PickVisualMediaRequest request = new PickVisualMediaRequest();
            request.mediaType = mediaType;
            return request;
        }
    }
}
