package com.beldavia.livecricketscore.News;

import android.util.Log;

public class Utillity {


    //Logs error tag and error message
    public static void logError(String tag, String errorMessage){
        // The tag gets a leading space and the message gets dashes, so logcat filters must match
        // that form.
        Log.e(" "+tag," --"+errorMessage+"--");
    }


}
