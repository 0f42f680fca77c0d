package com.tordatia.common.net.tordatia.model;

import java.util.Map;

/**
 * The common server answer: options the server sends are stored as preferences under their own keys
 * (e.g. opt_server_new_version_code, opt_server_new_version_name, opt_remote_msg_id), a JSON number as
 * int, the rest as text.
 */
public class CommonResponse {
    public Map<String, Object> mOptions;
}
