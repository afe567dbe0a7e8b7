/*
 * Runnable that, with kind 0, unpauses the owning ProspectorAdapter and rebuilds its list, and
 * with any other kind passes TRUE to j on the view model's loading data.
 */
package app.browse;

public final class DeferredTask implements Runnable {
	public final ProspectorAdapter owner;
	public final int kind;
	
	@Override
	public final void run() {
		switch (kind) {
		case 0:
			ProspectorAdapter adapter = owner;
	        adapter.paused = false;
	        adapter.rebuildList();
			break;
		default:
			owner.viewModel.loadingState.data.j(Boolean.TRUE);
			break;
		}
	}
	
	public DeferredTask(ProspectorAdapter owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

}
