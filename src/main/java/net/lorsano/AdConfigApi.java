package net.lorsano;

import e.a.e_2;

import k.d0.f_2;
import k.d0.r;

public interface AdConfigApi {

    @f_2("/matrix/v3/adconfig/getADConfig")
    e_2<String> getAdConfig(@r("configVersion") String configVersion,
                                 @r("configName") String configName);

    /**
     * Takes the same parameters as getAdConfig; only the path differs, v2 instead of v3.
     */
    @f_2("/matrix/v2/adconfig/getADConfig")
    e_2<String> getAdConfigV2(@r("configVersion") String configVersion,
                                 @r("configName") String configName);
}
