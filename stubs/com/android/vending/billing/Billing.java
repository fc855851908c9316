package com.android.vending.billing;

/**
 * Stand-in for the app store's billing service. It sells nothing: every purchase answers
 * unpaid, unless a test's own call has set it paid.
 */
public final class Billing {

	private static boolean paid = false;

	private Billing() {}

	/** For tests only: makes the next purchases answer paid (true) or unpaid (false). */
	public static void setPaid(boolean paid) {
		Billing.paid = paid;
	}

	/** Asks to buy the product; true when it is paid. */
	public static boolean buy(String product) {
		return paid;
	}
}
