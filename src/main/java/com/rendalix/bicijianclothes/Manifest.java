package com.rendalix.bicijianclothes;

public final class Manifest
{

	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.rendalix.bicijianclothes.permission.C2D_MESSAGE";
	}
}
