// Stand-in for an internal class of the Maticoo ad SDK (relocated as com.vallania), which the project doesn't have: only the
// members the project's code calls, each doing nothing here.
package com.vallania.sdk.flow.components.helper;

public class c {
    public static void a(Object target, com.vallania.sdk.flow.context.a_2 context) {
    }
}
