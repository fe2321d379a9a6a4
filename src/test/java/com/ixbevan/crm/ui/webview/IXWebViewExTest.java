/*
 * Exercises IXWebViewEx through IXWebChromeClient. Prompts that reach the client are routed to the
 * view's bridge, and page progress and title events make the client inject the interface script.
 * Game records each call, so a test can see whether Java ran. done collects every JsPromptResult
 * that was confirmed or cancelled.
 */
package com.ixbevan.crm.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IXWebViewExTest {

  public static class Game {
    final List<String> calls = new ArrayList<String>();

    public String greet(String name, int times) {
      calls.add(name + times);
      return "hi " + name;
    }
  }

  private final Game game = new Game();
  private final IXWebChromeClient client = new IXWebChromeClient();
  private final List<JsResult> done = new ArrayList<JsResult>();
  private IXWebViewEx view;

  @Before
  public void setUp() {
    view = new IXWebViewEx(RuntimeEnvironment.getApplication());
    view.setWebChromeClient(client);
    // Added in setUp, so each test starts with game as the only bridged object.
    view.addJavascriptInterface(game, "game");
  }

  private boolean prompt(String message, JsPromptResult result) {
    return client.onJsPrompt(view, "file:///index.html", message, "", result);
  }

  @Test
  public void aBridgePromptRunsTheJavaMethodAndConfirmsItsValue() {
    // done::add is the result's receiver, so confirming the result appends it to done.
    JsPromptResult result = new JsPromptResult(done::add);
    // The args ["Ayla",2] match greet(String, int), so the call goes through.
    assertTrue(prompt("ixbridge:{\"obj\":\"game\",\"func\":\"greet\",\"args\":[\"Ayla\",2]}", result));
    assertEquals(List.of("Ayla2"), game.calls);
    assertEquals(List.of(result), done);
    // The Java return value comes back unchanged as the prompt's string.
    assertEquals("hi Ayla", result.getStringResult());
  }

  @Test
  public void otherPromptsFallBackToTheDefault() {
    // A prompt without the ixbridge: prefix is left to default handling and is never confirmed.
    assertFalse(prompt("What is your name?", new JsPromptResult(done::add)));
    // a bridge prompt that names no added object throws in the view; the client swallows it
    assertFalse(prompt("ixbridge:{\"obj\":\"shop\",\"func\":\"greet\",\"args\":[]}", new JsPromptResult(done::add)));
    assertTrue(game.calls.isEmpty());
    assertTrue(done.isEmpty());
  }

  @Test
  public void pageEventsInjectTheDefinitions() {
    // A progress event of 40 is enough on its own to inject the definitions.
    client.onProgressChanged(view, 40);
    String script = shadowOf(view).getLastLoadedUrl();
    // The script starts with the game object and its greet stub.
    assertTrue(script, script.startsWith("javascript:window[\"game\"]={\"greet\":function(){return prompt('ixbridge:'"));
    IXWebViewEx other = new IXWebViewEx(RuntimeEnvironment.getApplication());
    other.addJavascriptInterface(new Object(), "empty");
    client.onReceivedTitle(other, "Shop");
    // An object with no public methods of its own gives an empty definition, and a title event
    // injects it just as progress does.
    assertEquals("javascript:window[\"empty\"]={};", shadowOf(other).getLastLoadedUrl());
  }
}
