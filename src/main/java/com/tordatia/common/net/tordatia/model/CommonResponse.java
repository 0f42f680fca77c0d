package com.tordatia.common.net.tordatia.model;

import java.util.Map;

/**
 * The common server answer: options the server sends are stored as "opt_server_..." style
 * preferences under their own keys (e.g. opt_server_new_version_code, opt_server_new_version_name).
 */
public class CommonResponse {
    public Map<String, String> mOptions;
}
