/*
 * Generic response wrapper that extends the framework Response and defaults to the inherited OK
 * code with the message ok.
 */
package com.calnelor.phoenix.match.client.model;

import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "返回体")
public class MsMatchResponse<T> extends Response<T> {

  public MsMatchResponse() {
    setCode(OK);
    setMessage("ok");
  }

  /**
   * Checks the argument's code, not the code of this instance.
   */
  public boolean isOk(MsMatchResponse msMatchResponse) {
    return OK.equals(msMatchResponse.getCode());
  }

  public MsMatchResponse<T> ok() {
    setCode(OK);
    return this;
  }

  /**
   * Builds a new response with the Fail code and leaves this instance unchanged, whereas ok()
   * changes this instance.
   */
  public MsMatchResponse<T> error() {
    MsMatchResponse<T> response = new MsMatchResponse<>();
    response.setCode(Fail);
    response.setMessage("error");

    return response;
  }

  public MsMatchResponse<T> error(String message) {
    MsMatchResponse<T> response = error();
    response.setMessage(message);

    return response;
  }

  /**
   * Chains through error(message) and then overwrites the code, e.g. error(500, "x") yields code
   * 500 and message x.
   */
  public MsMatchResponse<T> error(int code, String message) {
    MsMatchResponse<T> response = error(message);
    response.setCode(code);

    return response;
  }

  public static <T> MsMatchResponse<T> success(T result) {
    MsMatchResponse<T> response = new MsMatchResponse<T>();
    response.setResult(result);

    return response;
  }

  /**
   * Any two MsMatchResponse instances compare equal because no fields are compared; hashCode
   * returns 1 to stay consistent with that.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MsMatchResponse)) {
      return false;
    }
    MsMatchResponse<?> other = (MsMatchResponse<?>) o;
    if (!other.canEqual(this)) {
      return false;
    }
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof MsMatchResponse;
  }

  @Override
  public int hashCode() {
    int result = 1;
    return result;
  }

  @Override
  public String toString() {
    return "MsMatchResponse()";
  }

}
