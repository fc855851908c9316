/*
 * Round-trips a dh$a through a Parcel, using the item's writeToParcel and the creator held in
 * dh$a.a. It then checks each of the five values, and the length of an array from newArray.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A dh$a written to a Parcel comes back through its creator.
 */
@RunWith(RobolectricTestRunner.class)
public class hpTest {

	@Test
	public void writtenItemIsReadBackWithItsFiveValues() {
		dh$a item = new dh$a(3, "Kana", Arrays.asList("hiragana", "katakana"), 46, "Both syllabaries");
		Parcel parcel = Parcel.obtain();
		item.writeToParcel(parcel, 0);
		// Rewinds to the start: writing leaves the position at the end, where reading would find
		// no data.
		parcel.setDataPosition(0);
		dh$a read = dh$a.a.createFromParcel(parcel);
		parcel.recycle();

		assertEquals(3, read.e());
		assertEquals("Kana", read.a());
		assertEquals(Arrays.asList("hiragana", "katakana"), read.d());
		assertEquals(46, read.b());
		assertEquals("Both syllabaries", read.c());
		assertEquals(2, dh$a.a.newArray(2).length);
	}
}
