package com.example.cnplazacom.util;

import java.util.HashMap;
import java.util.Map;

public class NotificationIds
{
    // Shared instance
    private static NotificationIds instance = new NotificationIds();

    // Our pretendingly global IDs
    private int counter;
    private final Map<String, Integer> map;

    // Create map
    public NotificationIds ()
    {
        this.map = new HashMap<String, Integer> ();
    }

    /**
     * Created eagerly at class load; the public constructor still allows separate instances with
     * their own counters.
     */
    public static NotificationIds getInstance ()
    {
        return instance;
    }

    /**
     * Not synchronized, so concurrent callers may get duplicate or skipped IDs. The first ID is 1,
     * and a repeated identifier returns its stored ID.
     */
    public int getUniqueIdentifier (String identifier)
    {
        // Check if we already have an ID for this identifier
        Integer id = this.map.get (identifier);

        if (id == null)
        {
            // Increment the counter and store a new entry
            id = ++this.counter;
            this.map.put (identifier, id);
        }

        return id;
    }

}
