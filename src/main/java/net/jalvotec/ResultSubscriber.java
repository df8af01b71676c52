/*
 * Narrows BaseSubscriber with a CommonResponse type parameter; adds no behavior.
 */
package net.jalvotec;

import net.sydalor.CommonResponse;

public class ResultSubscriber<T extends CommonResponse> extends BaseSubscriber {}
