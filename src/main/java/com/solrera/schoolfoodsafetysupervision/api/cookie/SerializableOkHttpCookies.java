/*
 * Wraps an OkHttp Cookie so it can go through Java serialization, with both cookie fields marked
 * transient. writeObject writes the cookie's attributes in a fixed order, and readObject reads
 * them back in that same order to rebuild a cookie into clientCookies. getCookies prefers that
 * rebuilt cookie over the one given to the constructor.
 */
package com.solrera.schoolfoodsafetysupervision.api.cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableOkHttpCookies implements Serializable {
    /**
     * Transient, so after deserialization it is null and only clientCookies holds the cookie.
     */
    private final transient Cookie cookies;
    private transient Cookie clientCookies;

    public SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    public Cookie getCookies() {
        Cookie cookie = cookies;
        if (clientCookies != null) {
            cookie = clientCookies;
        }
        return cookie;
    }

    /**
     * 自定义序列化
     *
     * @param out 序列化流
     * @throws IOException 异常
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // The write order here must match the read order in readObject exactly, or fields would be
        // read into the wrong variables.
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }

    /**
     * 自定义反序列化
     *
     * @param in 反序列化流
     * @throws IOException            异常
     * @throws ClassNotFoundException 异常
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // The expiry is only passed to the builder for persistent cookies, since setting it
        // makes the rebuilt cookie persistent.
        boolean persistent = in.readBoolean();

        Cookie.Builder cookies1 = new Cookie.Builder().name(name).value(value);
        cookies1 = persistent ? cookies1.expiresAt(expiresAt) : cookies1;
        // Host-only cookies are rebuilt with hostOnlyDomain, so they keep matching only that exact
        // host rather than its subdomains.
        Cookie.Builder builder = hostOnly ? cookies1.hostOnlyDomain(domain) : cookies1.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;

        clientCookies = builder.build();
    }
}
