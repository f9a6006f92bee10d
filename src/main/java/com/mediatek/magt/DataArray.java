package com.mediatek.magt;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * A buffer of records handed to the service: data holds exactly the reserved slots, at most max.
 */
public class DataArray<T>
{
    private final int max;
    private final Class<T> elementClass;
    private final Class<T[]> arrayClass;
    public T[] data;

    public DataArray(int max, Class<T> elementClass, Class<T[]> arrayClass)
    {
        this.max = max;
        this.elementClass = elementClass;
        this.arrayClass = arrayClass;
        this.data = arrayClass.cast(Array.newInstance(elementClass, 0));
    }

    /**
     * Resizes data to count slots, kept within 0..max. Existing elements stay and new slots get
     * new elements. Returns the index of the first reserved slot.
     */
    public int reserve(int count)
    {
        count = Math.max(0, Math.min(count, max));
        int kept = Math.min(count, data.length);
        data = Arrays.copyOf(data, count, arrayClass);
        try
        {
            for (int i = kept; i < count; i++)
            {
                data[i] = elementClass.getDeclaredConstructor().newInstance();
            }
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    public T get(int pos)
    {
        return data[pos];
    }
}
