/*
 * Builds image URLs from a base path in the top-level Constant class, an id and ".jpg".
 */
package com.beldavia.livecricketscore.utility;

public class Common {
    /**
     * For id "123" the result is the face base path followed by "123.jpg", and a null id puts the
     * text "null" in its place.
     */
    public static String getFaceImageUrl(String playerId){
        return UiHelper.joinStrings(com.beldavia.livecricketscore.Constant.cbziosfaceImages,playerId,".jpg");
    }
    public static String getFlagUrl(String countryId){
        return UiHelper.joinStrings(com.beldavia.livecricketscore.Constant.cbziosflags,countryId,".jpg");
    }
}
