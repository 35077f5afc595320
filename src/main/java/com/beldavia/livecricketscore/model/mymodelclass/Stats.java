/*
 * Five format slots typed as Object, so callers must check and cast each value.
 */
package com.beldavia.livecricketscore.model.mymodelclass;

import java.io.Serializable;

public class Stats implements Serializable {
    public Object odi;
    public Object test;
    public Object t20;
    public Object ipl;
    public Object cl;
}
