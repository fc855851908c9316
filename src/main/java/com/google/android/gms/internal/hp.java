/*
 * Serializes a dh$a into a Parcel and rebuilds it. The static a writes five values in a fixed
 * order: an int from e, a string from a, a string list from d, an int from b and a string from c.
 * createFromParcel reads them back in that same order and passes them to the dh$a constructor, and
 * newArray only allocates the array.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes a dh$a to a Parcel and, as its creator, reads it back in the same order.
 */
public class hp implements Parcelable.Creator<dh$a> {

	static void a(dh$a item, Parcel parcel, int flags) {
		parcel.writeInt(item.e());
		parcel.writeString(item.a());
		parcel.writeStringList(item.d());
		parcel.writeInt(item.b());
		parcel.writeString(item.c());
	}

	public dh$a createFromParcel(Parcel parcel) {
		int version = parcel.readInt();
		String title = parcel.readString();
		List<String> tags = parcel.createStringArrayList();
		int count = parcel.readInt();
		// The last string is read inside the argument list, after count, so the constructor still
		// gets the five values in the order they were written.
		return new dh$a(version, title, tags, count, parcel.readString());
	}

	public dh$a[] newArray(int size) {
		return new dh$a[size];
	}
}
