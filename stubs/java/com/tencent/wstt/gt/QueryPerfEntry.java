/*
 * Stand-in for the query entry type of Tencent's GT performance tool (com.tencent.wstt.gt), which is not served by a
 * registry here. The local data entries only hold a reference to it, so it has no members.
 */
package com.tencent.wstt.gt;

public class QueryPerfEntry {
}
