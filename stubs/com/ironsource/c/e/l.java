// Stand-in for ironSource's Placement.
package com.ironsource.c.e;

public class l {
}
