/*
 * Wraps one value read from the JSON "data" key; toString prints status=null.
 */
package net.sydalor;

import com.google.gson.annotations.SerializedName;

public class CommonResponse<T> {
  @SerializedName("data")
  public T data;

  @Override
  public String toString() {
    return "CommonResponse{status=" + null + ", data=" + data + "}";
  }
}
