/*
 * Plain holder for one history or bookmark entry's link and title.
 */
package com.drasavik.videodownforfb.Databases;

public class history_model
{
    public String link;
    public String title;
}
