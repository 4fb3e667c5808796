package interceptor;

import com.jess.arms.http.GlobalHttpHandler;

/** The app's request hook: rewrites each request before it is sent (see UserAgentInterceptor). */
public interface RequestInterceptor extends GlobalHttpHandler {
}
