package com.galtevik.idleninjaprime;

import com.badlogic.gdx.utils.Base64Coder;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.core.BigNumber;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.game.DailyCounters;
import com.galtevik.idleninjaprime.game.Progress;
import com.galtevik.idleninjaprime.game.SaveLoader;
import com.galtevik.idleninjaprime.game.SaveWriter;
import com.galtevik.idleninjaprime.levelgen.Layout;
import com.galtevik.idleninjaprime.levelgen.LayoutLoader;
import com.galtevik.idleninjaprime.save2.SaveText;
import com.galtevik.idleninjaprime.ui.OptionsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	static String decode (String save) {
		SaveLoader.parseSave(save);
		return SaveLoader.decodedSave;
	}

	static String encode (String text) {
		return Base64Coder.encodeString(new StringBuilder(text).reverse().toString());
	}

	@Test
	public void probe () {
		GameHost host = GameHost.pastOpening();
		host.frames(600);
		String a = SaveWriter.buildSaveString();
		String da = decode(a);
		SaveLoader.parseSave(a);
		SaveLoader.startOrContinue();
		String db = decode(SaveWriter.buildSaveString());
		String[] ra = da.split("~"), rb = db.split("~");
		System.out.println("PROBE records " + ra.length + " " + rb.length);
		for (int i = 0; i < Math.min(ra.length, rb.length); i++)
			if (!ra[i].equals(rb[i])) System.out.println("PROBE diff\n  " + ra[i] + "\n  " + rb[i]);
		for (String r : ra) System.out.println("PROBE rec " + r);

		// missing daily + shop
		StringBuilder sb = new StringBuilder();
		for (String r : ra) if (!r.startsWith("daily#") && !r.startsWith("shop#")) sb.append(r.isEmpty() ? "" : "~" + r);
		String miss = sb.toString();
		System.out.println("PROBE miss tail " + miss.substring(miss.length() - 20));
		DailyCounters.runCount = 5;
		try { SaveLoader.parseSave(encode(miss)); com.galtevik.idleninjaprime.game.save.SaveLoader.load(); } catch (Throwable t) { t.printStackTrace(System.out); }
		SaveText.saveText = "#" + encode(miss) + "#";
		try {
			SaveText.importSave("");
		} catch (Throwable t) { t.printStackTrace(System.out); }
		System.out.println("PROBE after missing: dialog=" + DialogController.active + " text=" + DialogController.fullText + " run=" + DailyCounters.runCount);
		host.frames(200);

		// truncated
		long credits = Progress.bonusTicks;
		try { SaveLoader.parseSave(a.substring(0, a.length() * 2 / 3)); System.out.println("PROBE trunc " + SaveLoader.decodedSave.substring(0, 50)); com.galtevik.idleninjaprime.game.save.SaveLoader.load(); } catch (Throwable t) { t.printStackTrace(System.out); }
		SaveText.saveText = "#" + a.substring(0, a.length() * 2 / 3) + "#";
		try {
			SaveText.importSave("");
		} catch (Throwable t) { t.printStackTrace(System.out); }
		System.out.println("PROBE after trunc: dialog=" + DialogController.active + " text=" + DialogController.fullText + " credits " + credits + " " + Progress.bonusTicks);

		for (Layout l : LayoutLoader.bossLayouts) System.out.println("PROBE boss " + l.kind + " " + l.rows + "x" + l.cols);
		for (Layout l : LayoutLoader.layouts) System.out.println("PROBE lay " + l.kind + " " + l.rows + "x" + l.cols);
		double[] vals = {999.6, 1234, 12345, 123456, 999999, 1234567, 1.2345e7, 1e300, 1e303};
		for (int g = 0; g < 4; g++) {
			OptionsStore.graphicsLevel = g;
			StringBuilder s = new StringBuilder("PROBE fmt" + g);
			for (double v : vals) s.append(" ").append(NumberFormat.formatNumber(v));
			s.append(" | ").append(NumberFormat.formatBig(new BigNumber(5).multiply(new BigNumber(1e200)).multiply(new BigNumber(1e200))));
			System.out.println(s);
		}
	}
}
