package com.zalvaza.tordera.prospector;

import java.util.Map;

/**
 * A page fetch the prospector's script asks the app to make (parsed by Gson): its identifier, URL,
 * HTTP method and headers.
 */
public class HttpRequest {
    public String identifier;
    public String url;
    public String method;
    public Map<String, String> headers;
}
