public final class RenderThread implements Runnable {
	ItemQueue pending;
	private Tracker tracker;

	public RenderThread(Tracker tracker) {
		this.tracker = tracker;
		this.pending = new ItemQueue();
	}

	public final void run() {
		try {
			while (this.tracker.running) {
				if (Tracker.canProcess(this.tracker)) {
					// Drains the queue head first, so items are handled in the order they were
					// queued.
					while (this.pending.size() > 0) {
						QueuedItem item = (QueuedItem) this.pending.elementAt(0);

						this.pending.removeElementAt(0);
						Tracker.process(this.tracker, item);
					}
				}

				Thread.sleep(1L);
			}
		} catch (InterruptedException interruptedexception) {
			;
		}
	}
}
