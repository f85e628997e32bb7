/*
 * Binds each constant's app id to a source, a token and a scene id. The three static lookups scan
 * values() in declaration order, return the field of the first constant whose app id equals the
 * argument, and return an empty string when none matches. Setters change the shared enum constant
 * itself, so a change made through one reference is seen by every later lookup.
 */
package com.calnelor.phoenix.platform.common.enums;

public enum LifeNumberEnum {

    hanbaowang("YOUR_ALIPAY_APP_ID","burgerking","YOUR_LIFE_NUMBER_TOKEN","banbaowang_scene_id"),
    ;

    private String appid;
    private String source;
    private String token;
    private String sceneId;

    LifeNumberEnum(String appid, String source,String token,String sceneId){
        this.appid = appid;
        this.source = source;
        this.token = token;
        this.sceneId = sceneId;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public static String getSourceByAppid(String appid){
        for (LifeNumberEnum type : LifeNumberEnum.values()) {
            // Calls equals on the constant's app id, so a null argument simply fails to match and
            // yields "". A constant whose app id was set to null would throw here instead.
            if(type.getAppid().equals(appid)){
                return type.getSource();
            }
        }
        // An unknown app id falls through the loop to "", and so does a null one.
        return "";
    }

    public static String getTokenByAppid(String appid){
        for (LifeNumberEnum type : LifeNumberEnum.values()) {
            if(type.getAppid().equals(appid)){
                return type.getToken();
            }
        }
        return "";
    }

    public static String getSceneIdByAppid(String appid){
        for (LifeNumberEnum type : LifeNumberEnum.values()) {
            if(type.getAppid().equals(appid)){
                return type.getSceneId();
            }
        }
        return "";
    }

}
