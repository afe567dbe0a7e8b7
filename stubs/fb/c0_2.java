// Stand-in for an obfuscated library result (fb.c0_2) that CallbackDispatcher kind 23 completes a task with; nothing builds one.
package fb;

public class c0_2 {
}
