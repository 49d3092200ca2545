/*
 * Converts a Retrofit body by reading it once as a string and parsing it as StandardBody. Only
 * when the code is "200" is the text parsed again into the target type. Any other code writes the
 * raw text to a log file on a new thread and throws a ResultException carrying the server's
 * message and its code as a number.
 */
package com.solrera.schoolfoodsafetysupervision.api;

import android.util.Log;

import com.google.gson.Gson;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.StandardBody;
import com.solrera.schoolfoodsafetysupervision.utils.Log2FileUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final Type type;

  GsonResponseBodyConverter(Gson gson, Type type) {
    this.gson = gson;
    this.type = type;
  }

  @Override
  public T convert(ResponseBody value) throws IOException {
    // string() consumes the body, so the text is kept for the second parse and for the log.
    final String response = value.string();
    try {
      if ("200".equals(gson.fromJson(response, StandardBody.class).getCode())){
        return gson.fromJson(response, type);
      }else {
        new Thread(new Runnable() {
          @Override
          public void run() {
            Log2FileUtil.saveLog2Sdcard("gson转化异常："+response);
          }
        }).start();

        Log.d("HttpManager", "返回err==："+response);
        StandardBody standardBody= gson.fromJson(response, StandardBody.class);
        // A code that is not numeric makes parseInt throw NumberFormatException, which propagates
        // in place of the ResultException.
        throw new ResultException(standardBody.message,Integer.parseInt(standardBody.code));
      }
    } finally {
      // The body is closed on both the success path and the throwing path.
      value.close();
    }
  }
}
