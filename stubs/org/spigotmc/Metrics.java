// Stand-in for Spigot's statistics reporter: it sends nothing anywhere.
package org.spigotmc;

import java.io.IOException;

public class Metrics {
	public Metrics() throws IOException {
	}

	public void start() {
	}
}
