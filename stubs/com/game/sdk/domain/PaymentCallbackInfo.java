// 替身: 渠道SDK的支付成功信息.
package com.game.sdk.domain;

public class PaymentCallbackInfo {
}
