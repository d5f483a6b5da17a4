// Stand-in for the Amap search SDK's AMapException: a failed search request.
package com.amap.api.services.core;

public class AMapException extends Exception {
}
