package base.libs.settings.net.api;

import net.sydalor.CommonResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The feedback server's API: the Rate-us screen posts the device, the app version, the text and
 * the stars.
 */
public interface FeedbackService {
  @FormUrlEncoded
  @POST("feedback")
  Observable<CommonResponse<Object>> submitFeedback(
      @Field("language") String language,
      @Field("device_version") String sdk,
      @Field("device_display") String display,
      @Field("device_resolution") String resolution,
      @Field("device_brand") String brand,
      @Field("version_name") String versionName,
      @Field("version_code") String versionCode,
      @Field("feedback") String feedback,
      @Field("star") String star);
}
