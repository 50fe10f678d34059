/*
 * Builds UrlParams from the text after a URL's first '?' and before the next '#'. It splits pairs
 * on '&', URL-decodes both name and value, and never returns null.
 */
package com.garrolia.dkw.browser;

import java.net.URLDecoder;

public class UrlParser {
    public static UrlParams parse(String url) {
        UrlParams params = null;
        if (url != null && url.indexOf('?') > -1) {
            String queryStr = url.substring(url.indexOf('?') + 1);
            int index = queryStr.indexOf('#');
            if (index > -1) {
                queryStr = queryStr.substring(0, index);
            }
            params = parseQuery(queryStr);
        }
        if (params == null) {
            params = new UrlParams();
        }
        return params;
    }

    public static UrlParams parseQuery(String queryStr) {
        UrlParams params = new UrlParams();
        String[] pairs = queryStr.split("&");
        if (pairs != null && pairs.length > 0) {
            for (String pair : pairs) {
                // Limit 2 keeps later '=' signs in the value: url=a=b gives name url and value
                // a=b; a pair with no '=' is skipped.
                String[] ps = pair.split("=", 2);
                if (ps == null || ps.length != 2) {
                    continue;
                }
                try {
                    // A malformed % escape throws IllegalArgumentException, which drops only that
                    // pair.
                    params.put(URLDecoder.decode(ps[0]), URLDecoder.decode(ps[1]));
                } catch (IllegalArgumentException e) {
                    continue;
                }
            }
        }
        return params;
    }
}
