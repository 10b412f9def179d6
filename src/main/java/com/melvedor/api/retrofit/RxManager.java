/*
 * Groups RxJava subscriptions under a string tag so a whole group can be disposed at once: add
 * files a Disposable under its tag, and clear disposes the group and forgets it.
 */
package com.melvedor.api.retrofit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/*
 * Rx生命周期帮助类
 */
public class RxManager {

    private volatile static RxManager instance;
    private Map<String, CompositeDisposable> map;


    public static RxManager getInstance(){
        if (null == instance){
            synchronized (RxManager.class){
                if (null == instance){
                    instance = new RxManager();
                }
            }
        }
        return instance;
    }

    private RxManager(){
        map = new HashMap<>();
    }


    /**
     * The first add for a tag creates its CompositeDisposable, and later adds with the same tag
     * join that group.
     */
    public void add(String tag, Disposable disposable){
        //在Map的key中包含每个Activity。之后通过该Activity绑定所有的Disposable
        if (map.keySet().contains(tag)){
            map.get(tag).add(disposable);
        }else {
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            compositeDisposable.add(disposable);
            map.put(tag, compositeDisposable);
        }
    }

    public void clear(String tag){
        if (map.keySet().contains(tag)){
            map.get(tag).dispose();
            // The entry is removed after disposal because a disposed CompositeDisposable
            // immediately disposes anything added to it, so a later add with this tag starts a
            // fresh group; clear on an unknown tag does nothing.
            map.remove(tag);
        }
    }
}
