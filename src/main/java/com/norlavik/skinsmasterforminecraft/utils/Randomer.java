/*
 * Returns a random int from min to max inclusive; a max below min makes nextInt throw.
 */
package com.norlavik.skinsmasterforminecraft.utils;

import java.util.Random;

public class Randomer {
	public static int getRandomFrom(int min,int max)
	{
		Random rn = new Random();
		int range = max - min + 1;
		return rn.nextInt(range) + min;
	}
}
