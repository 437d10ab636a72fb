// Stand-in for xUtils 2 (com.lidroid.xutils): failure of an HttpUtils request, passed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
