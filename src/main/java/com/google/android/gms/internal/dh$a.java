/*
 * Holds two ints, two strings and a string list, all fixed by the constructor and read back
 * through one-letter accessors; the list is copied both in and out, and parceling is handed to a
 * static method of hp.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class dh$a
  implements SafeParcelable
{
  public static final hp a = new hp();
  private final int e;
  private final String f;
  private final List<String> d = new ArrayList();
  private final String c;
  private final int b;
  
  dh$a(int version, String title, List<String> tags, int count, String summary)
  {
    b = version;
    c = title;
    // Copies the elements, so later edits to the caller's list don't show here; a null list throws
    // NullPointerException.
    d.addAll(tags);
    e = count;
    f = summary;
  }
  
  public int describeContents()
  {
    // Zero marks the parceled contents as holding no file descriptors.
    return 0;
  }
  
  public int b()
  {
    return e;
  }
  
  public int e()
  {
    return b;
  }
  
  public String c()
  {
    return f;
  }
  
  public List<String> d()
  {
    // A new copy per call keeps the stored list unchanged by callers.
    return new ArrayList(d);
  }
  
  public String a()
  {
    return c;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    hp.a(this, parcel, flags);
  }
}
