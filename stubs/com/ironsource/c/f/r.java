// Stand-in for ironSource's RewardedVideoListener (the methods the app implements).
package com.ironsource.c.f;

import com.ironsource.c.d.b;
import com.ironsource.c.e.l;

public interface r {
	void a(l placement);

	void b(boolean available);

	void e(b error);

	void b(l placement);

	void i();

	void h();
}
