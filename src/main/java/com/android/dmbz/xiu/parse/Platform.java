/*
 * Pairs each supported host name with one UrlParser instance, built once per constant when the
 * enum loads, so callers can match a link's domain and reuse that constant's parser.
 */
package com.android.dmbz.xiu.parse;

import app.parse.watermark.UrlParser;

import app.parse.watermark.HttpPrefixResolver;
import app.parse.watermark.HttpSchemeResolver;
import app.parse.watermark.PlainUrlResolver;
import app.parse.watermark.PlaywmUrlResolver;

/**
 * 支持的平台枚举类
 */
public enum Platform {
    DOUYIN("v.douyin.com", new PlaywmUrlResolver()),
    KUAISHOU("v.kuaishou.com", new PlainUrlResolver()),
    XIGUA("v.ixigua.com", new HttpSchemeResolver()),
    WEISHI("isee.weishi.qq.com", new HttpPrefixResolver());

    private final String domain;
    private final UrlParser parser;

    Platform(String domain, UrlParser parser) {
        this.domain = domain;
        this.parser = parser;
    }

    public String getDomain() {
        // Falls back to an empty string so callers can match or concatenate without a null check.
        return domain == null ? "" : domain;
    }

    public UrlParser getParser() {
        return parser;
    }

}
