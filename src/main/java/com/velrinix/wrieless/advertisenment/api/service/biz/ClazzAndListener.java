/*
 * Holds one listener registration: the callback of whichever listener kind was supplied, the bean
 * class its ads are converted to, and settings such as checkUpdate, pitId, boothId, station booths
 * or pending exposure arguments. Each constructor fills only the fields for its own kind and
 * leaves the rest null or zero, so the response helpers test every listener field for null before
 * calling it. For typed listeners the bean class is read by reflection from the listener's class.
 * JSON listeners and the list-only constructors leave beanClass null, which sends the helpers down
 * their JSON path.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.StationBooth;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.util.AdLogger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ClazzAndListener {
    public Class<? extends BaseAdsBean> beanClass;
    public GetAdInfoListener listener;
    public GetStationAdInfoListener stationListener;
    public NewGetAdInfoListener newListener;
    public GetAdInfoJsonListener jsonListener;
    public NewGetAdInfoJsonListener newJsonListener;
    public List<AdUTArgs> utArgs;
    /**
     * Defaults to true; when true the helpers compare new ads with stored ones through
     * DBHelper.checkIfUpdate before replacing them and notifying.
     */
    public boolean checkUpdate = true;
    /**
     * Zero means no pit was given; SingleAdsResponseHelper clears a pit's stored ads on an empty
     * response only when this is nonzero.
     */
    public long pitId;
    public long boothId;
    public List<StationBooth> stationBooths;


    public ClazzAndListener(GetAdInfoListener listener){
        this.listener = listener;
        if (listener != null){
            Class<?> clazz = this.listener.getClass();
            beanClass = resolveBeanClass(clazz);
        }
    }

    /**
     * adRequest must not be null, because its pit is read even when the listener is null.
     */
    public ClazzAndListener(GetAdInfoListener listener,AdRequest adRequest){
        this.listener = listener;
        this.pitId = adRequest.pit;
        if (listener != null){
            Class<?> clazz = this.listener.getClass();
            beanClass = resolveBeanClass(clazz);
        }
    }

    public ClazzAndListener(GetStationAdInfoListener listener){
        stationListener = listener;
        if (listener != null){
            Class<?> clazz = this.stationListener.getClass();
            beanClass = resolveBeanClass(clazz);
        }
    }

    public ClazzAndListener(GetAdInfoListener listener,boolean checkUpdate){
        this(listener);
        this.checkUpdate = checkUpdate;
    }

    public ClazzAndListener(GetAdInfoJsonListener jsonListener,boolean checkUpdate){
        this.jsonListener = jsonListener;
        this.checkUpdate = checkUpdate;
    }

    public ClazzAndListener(GetStationAdInfoListener listener,long boothId,boolean checkUpdate){
        this(listener);
        this.boothId = boothId;
        this.checkUpdate = checkUpdate;
    }

    public ClazzAndListener(NewGetAdInfoJsonListener newGetAdInfoJsonListener, boolean checkUpdate){
        this.newJsonListener = newGetAdInfoJsonListener;
        this.checkUpdate = checkUpdate;
    }

    public ClazzAndListener(NewGetAdInfoListener newGetAdInfoListener,AdRequest adRequest){
        this.newListener = newGetAdInfoListener;
        this.pitId = adRequest.pit;
        if (newGetAdInfoListener != null){
            Class<?> clazz = this.newListener.getClass();
            beanClass = resolveBeanClass(clazz);
        }
    }

    /**
     * Carries only exposure arguments; ExposeAdsResponseHelper.processExposeFailed stores utArgs
     * from such a holder.
     */
    public ClazzAndListener(List<AdUTArgs> args){
        this.utArgs = args;
    }

    public ClazzAndListener(NewGetAdInfoListener newGetAdInfoListener, boolean checkUpdate){
        this.newListener = newGetAdInfoListener;
        this.checkUpdate = checkUpdate;
        if (this.newListener != null){
            Class<?> clazz = this.newListener.getClass();
            beanClass = resolveBeanClass(clazz);
        }
    }

    public ClazzAndListener(List<StationBooth> boothList,boolean checkUpdate){
        this.stationBooths = boothList;
        this.checkUpdate = checkUpdate;
    }

    // 通过反射获取范型类型
    @SuppressWarnings("unchecked")
    private Class<? extends BaseAdsBean> resolveBeanClass(Class<?> clazz) {
        // Only the first interface that the listener's own class declares is examined, and only
        // that interface's first type argument. Example: a class declared as implementing
        // SomeListener<MyAd> yields MyAd. A lambda, a class whose first interface is not
        // parameterized, or a class that gets the interface through a superclass yields null. If
        // the type argument is not a Class, such as a type variable, the cast throws
        // ClassCastException; it is caught and logged, and null is returned.
        Class<? extends BaseAdsBean> rtnCls = null;
        try {
            Type[] interfaces = clazz.getGenericInterfaces();
            if (interfaces != null){
                if (interfaces.length > 0){
                    if (interfaces[0] instanceof ParameterizedType) {
                        ParameterizedType parameterizedType = (ParameterizedType) interfaces[0];
                        Type[] types = parameterizedType.getActualTypeArguments();
                        if (types != null && types.length > 0){
                            rtnCls = (Class<? extends BaseAdsBean>) types[0];
                        }
                    }
                }

            }
        } catch (Exception e) {
            AdLogger.warn("","ClazzAndListener getGenericTypeArgument error:"+e.getMessage());
        }
        return rtnCls;
    }
}
