// Stand-in for Umeng's update SDK: the description of an available update, only passed back to the SDK.
package com.umeng.update;

public class UpdateResponse {
}
