/*
 * Plain holder for one payment request: the game fills it through the setters and hands it to the
 * pay flow, which reads it back through the getters. Nothing is checked here. PayTest expects an
 * empty order id to be refused with a toast, and a price of 0 to be refused too.
 */
package com.zenvoza.usdk.api;

/**
 * 支付参数: 价格单位为元.
 */
public class PayParams {
    /**
     * Whole yuan as an int, so fractions of a yuan cannot be held; it is 0 until set.
     */
    private int price;
    private String orderId;
    private String serverId;
    private String roleId;
    private String ext1;
    private String ext2;
    private String serverPayData;
    private String flagMsg;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getServerPayData() {
        return serverPayData;
    }

    public void setServerPayData(String serverPayData) {
        this.serverPayData = serverPayData;
    }

    public String getFlagMsg() {
        return flagMsg;
    }

    public void setFlagMsg(String flagMsg) {
        this.flagMsg = flagMsg;
    }

    @Override
    public String toString() {
        // Leaves out serverPayData and flagMsg, so log lines built from it show neither.
        return "PayParams{price=" + price + ", orderId=" + orderId + ", serverId=" + serverId + ", roleId=" + roleId
                + ", ext1=" + ext1 + ", ext2=" + ext2 + "}";
    }
}
