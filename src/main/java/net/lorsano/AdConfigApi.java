/*
 * Declares two GET endpoints for the ad configuration, differing only in path version, each
 * sending a config version and name and emitting the raw body as a String.
 */
package net.lorsano;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AdConfigApi {

    /**
     * A leading slash resolves against the host root, dropping any path in the base URL.
     */
    @GET("/matrix/v3/adconfig/getADConfig")
    Observable<String> getAdConfig(@Query("configVersion") String configVersion,
                                 @Query("configName") String configName);

    @GET("/matrix/v2/adconfig/getADConfig")
    Observable<String> getAdConfigV2(@Query("configVersion") String configVersion,
                                 @Query("configName") String configName);
}
