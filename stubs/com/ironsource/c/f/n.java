// Stand-in for ironSource's OfferwallListener (the methods the app implements).
package com.ironsource.c.f;

import com.ironsource.c.d.b;

public interface n {
	void a(b error);

	void b(b error);

	boolean a(int credits, int totalCredits, boolean totalCreditsFlag);

	void c();

	void d();

	void a(boolean available);
}
