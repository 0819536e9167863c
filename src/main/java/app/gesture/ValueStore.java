/*
 * Untyped holder whose single data field takes a different shape depending on the constructor: a
 * KeyFrame array, a hash map, or any object passed in. Each method casts data to the shape it
 * needs, so only the methods that match the constructor used will work; the others throw
 * ClassCastException. The shapes serve indexed frame values, nested float lookups, provider
 * retrieval and reading a two-column query into a map.
 */
package app.gesture;

import android.database.Cursor;

import checks.Preconditions;

import collections.CompactMap;

import components.ComponentProvider;

import config.ConfigLoader;

import inject.Provider;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import modules.ModuleHolder;

import services.ServiceFactory;

public final class ValueStore implements Provider {
    public Object data;

    @Override
    public final Object get() {
        Object obj = this.data;
        ModuleHolder moduleHolder = (ModuleHolder) obj;
        ComponentProvider<ServiceFactory> factoryProvider = moduleHolder.factoryProvider;
        Preconditions.checkNotNull(factoryProvider);
        return factoryProvider;
    }

    public final KeyFrame getKeyFrame(int i) {
        Object obj = this.data;
        return ((KeyFrame[]) obj)[i];
    }

    /**
     * Needs data to be a HashMap of maps holding float arrays. Returns the first element stored
     * under obj and then str, or NaN when the outer key, inner map, inner key or array is missing,
     * or the array is empty.
     */
    public final float getNestedValue(Object obj, String str) {
        if (!((HashMap) this.data).containsKey(obj)) {
            return Float.NaN;
        }
        HashMap nested = (HashMap) ((HashMap) this.data).get(obj);
        if (nested != null && nested.containsKey(str)) {
            float[] fArr = (float[]) nested.get(str);
            if (fArr == null) {
                return Float.NaN;
            }
            if (fArr.length > 0) {
                return fArr[0];
            }
        }
        return Float.NaN;
    }

    /**
     * Indexes the KeyFrame array and then that frame's values; either index out of range throws
     * ArrayIndexOutOfBoundsException.
     */
    public final float getValue(int i, int i2) {
        Object obj = this.data;
        return ((KeyFrame[]) obj)[i].values[i2];
    }

    /**
     * Needs data to be a ConfigLoader. Column 0 of each row becomes a key and column 1 its value.
     * A null cursor or zero rows give an immutable empty map.
     */
    public final Object queryMap() {
        ConfigLoader loader = (ConfigLoader) this.data;
        Cursor query = loader.resolver.query(loader.uri, ConfigLoader.PROJECTION, null, null, null);
        if (query == null) {
            return Collections.emptyMap();
        }
        try {
            int count = query.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            // Small result sets use the compact map, larger ones a full hash map.
            Map map = count <= 256 ? new CompactMap(count) : new HashMap(count, 1.0f);
            while (query.moveToNext()) {
                map.put(query.getString(0), query.getString(1));
            }
            return map;
        } finally {
            // Runs on every exit from the try, including the empty-result return and any exception
            // thrown while reading rows.
            query.close();
        }
    }

    /**
     * Writes f into frame i at position i2; note that the value sits between the two indices in
     * the parameter order.
     */
    public final void setValue(int i, float f, int i2) {
        Object obj = this.data;
        ((KeyFrame[]) obj)[i].values[i2] = f;
    }

    /**
     * Builds i KeyFrames, each constructed with i2, for the indexed get and set methods; i = 0
     * gives an empty array.
     */
    public ValueStore(int i, int i2) {
        KeyFrame[] keyFrames = new KeyFrame[i];
        for (int i3 = 0; i3 < i; i3++) {
            keyFrames[i3] = new KeyFrame(i2);
        }
        this.data = keyFrames;
    }

    public ValueStore(Object obj) {
        this.data = obj;
    }

    /**
     * Mode 2 picks a LinkedHashMap, which keeps insertion order, and any other value gives a
     * HashMap. Both pass getNestedValue's HashMap cast, because LinkedHashMap extends HashMap.
     */
    public ValueStore(int i) {
        switch (i) {
            case 2:
                this.data = new LinkedHashMap();
                return;
            default:
                this.data = new HashMap();
                return;
        }
    }
}
