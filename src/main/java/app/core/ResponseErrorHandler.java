/*
 * Picks a fixed message by exception type, checked in order, and hands HTTP failures to
 * getHttpErrorMessage to choose by status code; the result is logged under the "devlog" tag with
 * the class name prefixed.
 */
package app.core;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Objects;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;

import app.util.LogUtils;

/**
 * Turns a request failure into a short message written to the dev log; the caller gets nothing
 * back.
 */
public class ResponseErrorHandler implements ResponseErrorListener {

   @Override
   public void handleResponseError(Context context, Throwable t) {
      // Kept when t is null or of an unlisted type.
      String errmsg = "未知错误";
      // With a null t, both the type checks and the stack trace are skipped, so only the default
      // message gets logged.
      if (Objects.nonNull(t)) {
         if (t instanceof UnknownHostException) {
            errmsg = "网络不可用";
         } else if (t instanceof SocketTimeoutException) {
            errmsg = "请求网络超时";
         } else if (t instanceof HttpException) {
            errmsg = getHttpErrorMessage((HttpException) t);
         } else if (t instanceof JsonParseException || t instanceof ParseException
               || t instanceof JSONException || t instanceof JsonIOException) {
            errmsg = "数据解析错误";
         }
         // This runs for every non-null t, including types that keep the default message.
         t.printStackTrace(); // 输出至 logcat
      }
      LogUtils.logLocated("devlog", ResponseErrorHandler.class.getSimpleName() + " -> " + errmsg);
   }

   // 各种「联网」错误处理
   private String getHttpErrorMessage(HttpException ex) {
      if (ex.code() == 500) {
         return "服务器发生错误";
      } else if (ex.code() == 404) {
         return "请求地址不存在";
      } else if (ex.code() == 403) {
         return "请求被服务器拒绝";
      } else if (ex.code() == 307) {
         return "请求被重定向到其他页面";
      } else if (ex.code() == 503) {
         return "数据异常，api接口拒绝访问";
      }
      // Any other status, such as 401, falls back to the exception's own message rather than a
      // fixed one.
      return ex.message();
   }
}
