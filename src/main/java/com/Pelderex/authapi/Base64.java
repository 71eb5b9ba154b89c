package com.Pelderex.authapi;

/**
 * The auth API uses the same standard Base64 as the protobuf PID.
 */
public class Base64 extends com.Pelderex.protobuf.authapi.Base64
{
}
