// Stand-in for an internal class of the Maticoo ad SDK (relocated as com.vallania), which the project doesn't have: the type only.
package com.vallania.sdk.flow.context;

public class a_2 {
}
