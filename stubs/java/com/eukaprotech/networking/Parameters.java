// Stand-in for the eukaprotech networking client's Parameters (not served by the registries): the form fields of a request.
package com.eukaprotech.networking;

import java.util.HashMap;

public class Parameters extends HashMap<String, Object> {
}
