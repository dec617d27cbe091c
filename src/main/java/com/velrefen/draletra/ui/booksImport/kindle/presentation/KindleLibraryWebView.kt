/*
 * Hosts the import flow in a WebView that init sets up to keep cookies, run JavaScript and present
 * a desktop browser user agent. checkLoginStatus installs its own client and loads the library
 * page, so an import client has to be assigned after calling it or it gets replaced.
 * KindleImportWebViewClient runs the two script strings on the library and notebook pages. They
 * post a books message and then an annotations-complete message through AndroidBridge.postMessage,
 * swallowing any error, and KindleImportBridge holds the first in booksPayload until the second
 * arrives.
 */
package com.velrefen.draletra.ui.booksImport.kindle.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportAuthenticationStatus

@SuppressLint("")
class KindleLibraryWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs, 0) {

    // loads the library page and reports whether the session is signed in
    fun checkLoginStatus(callback: (BooksImportAuthenticationStatus) -> Unit) {
        // Replaces any client assigned earlier, including a KindleImportWebViewClient, and stays
        // until another is assigned, so the callback runs again for every later page that finishes
        // while it is installed.
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Any URL containing /kindle-library counts as signed in; every other finished
                // page counts as signed out.
                if (url.contains("/kindle-library")) {
                    callback(BooksImportAuthenticationStatus.SIGNED_IN)
                } else {
                    // Clears cookies for every site in the app's store, not only this one;
                    // removeAllCookies works asynchronously and flush writes the store to
                    // persistent storage.
                    CookieManager.getInstance().removeAllCookies(null)
                    CookieManager.getInstance().flush()
                    callback(BooksImportAuthenticationStatus.SIGNED_OUT)
                }
            }
        }
        // This returns before any status is known; the result arrives only through the client
        // above.
        loadUrl("https://read.amazon.com/kindle-library")
    }

    // store the last "books" payload to pair with notes
    var booksPayload: String = ""

    /**
     * Injected on the library page: polls every 250 ms, up to 12 s, for an element whose id starts
     * with "title-", and if none appears sends a books message with count 0 and no items.
     * Otherwise it scrolls the nearest scrollable ancestor (up to 10 levels) and the window to the
     * bottom every 450 ms, stopping after 4 rounds with no new tiles or 80 rounds; a steady 20
     * tiles stops after 5 rounds, about 2.3 s. Each tile's id suffix after the first dash locates
     * its author- and cover- elements; untitled tiles are dropped and only the first tile per
     * suffix is kept.
     */
    val libraryScript = """
(function(){
  function sleep(ms){ return new Promise(function(r){ setTimeout(r, ms); }); }
  function clean(s){ return (s||"").replace(/\s+/g," ").trim(); }

  function send(type, obj){
    try{ AndroidBridge.postMessage(JSON.stringify((function(){var o=obj||{}; o.type=type; return o;})())); }catch(e){}
  }

  function tileCount(){ return document.querySelectorAll('[id^="title-"]').length; }

  function getLibraryScroller(){
    var tile = document.querySelector('[id^="title-"]');
    if (!tile) return document.scrollingElement || document.documentElement;
    var el = tile.parentElement;
    for (var k=0; k<10 && el && el !== document.body; k++){
      if (el.scrollHeight > el.clientHeight + 10) return el;
      el = el.parentElement;
    }
    return document.scrollingElement || document.documentElement;
  }

  function collect(){
    var out = [];
    var titles = document.querySelectorAll('[id^="title-"]');
    for (var i=0;i<titles.length;i++){
      var t = titles[i];
      var id = t.getAttribute('id') || "";
      var dash = id.indexOf("-");
      if (dash === -1) continue;
      var asin = id.substring(dash+1);
      var title = clean(t.textContent);
      var aEl = document.getElementById("author-" + asin);
      var author = clean(aEl ? aEl.textContent : "");
      var coverEl = document.getElementById("cover-" + asin);
      var cover = coverEl ? (coverEl.getAttribute('src') || "") : "";
      if (title) out.push({ asin: asin, title: title, author: author, coverUrl: cover });
    }
    // de-dupe by ASIN
    var seen={}, uniq=[];
    for (var j=0;j<out.length;j++){
      var it = out[j];
      if (seen[it.asin]) continue;
      seen[it.asin] = 1; uniq.push(it);
    }
    return uniq;
  }

  async function loadAll(){
    var prev=-1, same=0;
    var scroller = getLibraryScroller();
    for (var i=0; i<80 && same<4; i++){ // ~30s max
      scroller.scrollTop = scroller.scrollHeight;
      window.scrollTo(0, document.body.scrollHeight);
      await sleep(450);
      var cur = tileCount();
      if (cur <= prev) same++; else same = 0;
      prev = cur;
    }
    try { scroller.scrollTop = 0; } catch(e){}
    window.scrollTo(0,0);
  }

  (async function run(){
    var start = Date.now();
    while (!document.querySelector('[id^="title-"]') && Date.now()-start < 12000){
      await sleep(250);
    }

    var first = tileCount();

    if (first === 0){
      // nothing visible – bail with probe info
      send('books', { count: 0, items: [] });
      return;
    }

    await loadAll();

    var items = collect();
    send('books', { count: items.length, items: items });
  })();
})();
""".trimIndent()

    /**
     * Injected on the notebook page: after 350 ms it scrolls the book list until 4 rounds add no
     * tiles (at most 180 rounds, 240 ms apart), then visits the tiles in order. Each tile is
     * clicked with up to 3 rounds of synthetic events, each round waiting 2 s for selection and 4
     * s for the pane to change or show the expected header or asin with at least one annotation.
     * Tiles that never get there, including any without annotations, are left out. Notes are
     * de-duplicated by text and books by asin or lowercase title, and a single
     * annotations-complete message is sent.
     */
    val notebookScript = """
(function () {
  function sleep(ms){ return new Promise(r => setTimeout(r, ms)); }
  function clean(t){ return (t||"").replace(/\s+/g," ").trim(); }
  function send(type, obj){ try{ AndroidBridge.postMessage(JSON.stringify({ type, ...obj })); }catch(e){} }

  // --- pane helpers ---
  function paneRoot(){
    return document.querySelector('#annotations') ||
           document.querySelector('#kp-notebook-annotations-pane') || document.body;
  }
  function paneScroller(){
    return document.querySelector('#annotations .a-scroller-vertical') ||
           document.querySelector('#kp-notebook-annotations-pane .a-scroller-vertical') ||
           paneRoot();
  }
  function annsCount(pane){ return (pane||paneRoot()).querySelectorAll('.kp-notebook-highlight[id^="highlight-"], [id^="note-"]').length; }
  function paneSignature(pane){
    var p = pane || paneRoot();
    var txt = (p.innerText || p.textContent || "");
    return txt.length + ':' + txt.slice(0, 256);
  }
  function headerText(pane){
    var h = (pane||paneRoot()).querySelector('h3');
    return clean(h ? h.textContent : "");
  }
  function activeAsinProbe(){
    var root = paneRoot();
    var el = root.querySelector('[data-asin]');
    if (el && el.getAttribute('data-asin')) return el.getAttribute('data-asin').toUpperCase();
    var inp = root.querySelector('input[name*="asin"],input[id*="asin"]');
    if (inp && inp.value) return (inp.value||"").toUpperCase();
    var any = root.querySelector('[id*="annotations"][id*="-"]');
    if (any){ var m = (any.id||"").match(/([A-Z0-9]{10})/i); if (m) return m[1].toUpperCase(); }
    return "";
  }

  // --- books list helpers ---
  function booksScroller(){
    var lib = document.querySelector('#kp-notebook-library');
    return (lib && lib.closest('.a-scroller-vertical')) || lib || document.body;
  }
  function bookTiles(){
    return Array.from(document.querySelectorAll('#kp-notebook-library > div[id].kp-notebook-library-each-book'));
  }
  function isSelected(tile){
    return tile.getAttribute('aria-selected') === 'true' || /\bselected\b/i.test(tile.className || '');
  }
  function clickableChild(tile){
    return tile.querySelector('a, [role="link"], [role="button"], .a-link-normal') || tile;
  }
  function robustClick(el){
    try {
      var rect = el.getBoundingClientRect();
      var x = rect.left + rect.width/2, y = rect.top + rect.height/2;
      ['pointerdown','mousedown','mouseup','click'].forEach(type=>{
        var evt = new MouseEvent(type,{bubbles:true,cancelable:true,clientX:x,clientY:y,view:window});
        el.dispatchEvent(evt);
      });
    } catch(e) { try{ el.click(); }catch(_){} }
  }
  async function scrollLoadAll(container, countFn, maxLoops, pauseMs){
    var prev=-1, same=0; maxLoops=maxLoops||120; pauseMs=pauseMs||250;
    for (var i=0;i<maxLoops && same<4;i++){
      container.scrollTop = container.scrollHeight;
      await sleep(pauseMs);
      var cur = (typeof countFn==='function') ? countFn() : 0;
      same = (cur<=prev) ? (same+1) : 0; prev = cur;
    }
    try { container.scrollTop = 0; } catch(e){}
  }

  // --- open & wait with FIRST-BOOK FAST-PATH ---
  async function openBookAndWait(tile, expectedAsin, expectedTitle){
    var pane = paneRoot();
    var beforeSig = paneSignature(pane);
    var expectAsin  = (expectedAsin||"").toUpperCase();
    var expectTitle = clean(expectedTitle||"");
    var hdr = headerText(pane);
    var actAsin = activeAsinProbe();
    var hasAnns = annsCount(pane) > 0;

    // Fast path: already selected / already shown
    if ((isSelected(tile) || (expectTitle && hdr.indexOf(expectTitle) !== -1) || (expectAsin && actAsin === expectAsin)) && hasAnns) {
      return true;
    }

    try { tile.scrollIntoView({block:'center', inline:'nearest'}); } catch(e){}
    var clickTarget = clickableChild(tile);

    var attempts = 0;
    while (attempts < 3) {
      robustClick(clickTarget);

      // wait for tile selection
      var selStart = Date.now();
      while (!isSelected(tile) && Date.now() - selStart < 2000) {
        await sleep(120);
      }

      // then wait for pane change / match + annotations
      var paneStart = Date.now();
      while (Date.now() - paneStart < 4000) {
        var changed = paneSignature(pane) !== beforeSig;
        hdr = headerText(pane);
        actAsin = activeAsinProbe();
        hasAnns = annsCount(pane) > 0 || !!pane.querySelector('.kp-notebook-highlight,[id^="note-"]');

        var headerOk = expectTitle ? (hdr.indexOf(expectTitle) !== -1) : (hdr && hdr !== "");
        var asinOk   = expectAsin && actAsin && (actAsin === expectAsin);

        if ((changed || headerOk || asinOk) && hasAnns) { await sleep(200); return true; }
        await sleep(160);
      }

      attempts++;
      await sleep(220 + attempts*120);
    }
    return false;
  }

  // --- helper to find nearest note container id (avoid closest() for ES5 safety) ---
  function noteContainerId(el){
    var cur = el, steps = 0;
    while (cur && steps < 5) {
      var id = cur.id || "";
      if (/^note-/i.test(id)) return id;
      cur = cur.parentElement; steps++;
    }
    return "";
  }

  // --- SCRAPER with de-dup of notes ---
 function scrapeAnnotationsMinimal(pane){
  var root = pane || paneRoot();
  var out = [];

  var seenNoteIds   = {};
  var seenNoteTexts = {};

  // Helper to decide if a note text is real
  function isRealNoteText(txt) {
    if (!txt) return false;
    var t = txt.trim();
    if (t === "Note:" || /^Note:\s*$/i.test(t)) return false;
    // also skip cases like "Note:" alone or "Note:" with no extra words
    if (/^Note:\s*$/i.test(t)) return false;
    return true;
  }

  var highs = root.querySelectorAll('.kp-notebook-highlight[id^="highlight-"]');
  for (var i=0;i<highs.length;i++){
    var t = clean(highs[i].textContent);
    if (t) out.push({ type:'highlight', text:t });

    var p = highs[i].parentElement;
    if (p){
      var n = p.querySelector('[id^="note-"] .kp-notebook-note, [id^="note-"] span#note');
      if (n){
        var nt = clean(n.textContent);
        if (isRealNoteText(nt)) {
          var nid = noteContainerId(n);
          if (nid) seenNoteIds[nid] = true;
          if (!seenNoteTexts[nt]) {
            seenNoteTexts[nt] = true;
            out.push({ type:'note', text: nt });
          }
        }
      }
    }
  }

  // orphan notes (not paired with highlights)
  var noteContainers = root.querySelectorAll('[id^="note-"]');
  for (var j=0;j<noteContainers.length;j++){
    var container = noteContainers[j];
    var cid = container.id || "";
    if (seenNoteIds[cid]) continue;

    var el = container.querySelector('.kp-notebook-note, span#note') || container;
    var txt = clean(el.textContent);
    if (isRealNoteText(txt) && !seenNoteTexts[txt]) {
      seenNoteTexts[txt] = true;
      out.push({ type:'note', text: txt });
    }
  }

  return out;
}

  (async function run(){          
    // Load all books
    await sleep(350);
    await scrollLoadAll(booksScroller(), () => bookTiles().length, 180, 240);
    var tiles = bookTiles();          
    var results = [];
    for (var i=0; i<tiles.length; i++){
      var tile  = tiles[i];
      var asin  = (tile.id||"").toUpperCase();
      var tEl   = tile.querySelector('.a-text-bold, [id^="title-"]') || tile.querySelector('a');
      var aEl   = tile.querySelector('.a-color-secondary, [id^="author-"]');
      var title = clean(tEl ? tEl.textContent : "");
      var author= clean(aEl ? aEl.textContent : "");                     

      var ok = await openBookAndWait(tile, asin, title);
      if (!ok) { continue; }

      await scrollLoadAll(paneScroller(), () => annsCount(paneRoot()), 160, 220);
      var anns = scrapeAnnotationsMinimal(paneRoot());

      results.push({ asin: asin, title: title, author: author, annotations: anns });
      await sleep(250);
    }

    // Deduplicate by asin/title
    var seen={}, books=[];
    for (var k=0;k<results.length;k++){
      var b = results[k], key = b.asin ? ('A:'+b.asin) : ('T:'+(b.title||'').toLowerCase());
      if (!seen[key]){ seen[key]=1; books.push(b); }
    }

    send('annotations-complete', { count: books.length, books: books });
  })();
})();
""".trimIndent()

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Runs after the property initializers above, so both script strings exist before any page
     * loads; nothing is loaded here, which leaves the first load to checkLoginStatus or the
     * caller.
     */
    init {

        // Cookies, including third-party ones for this view, are accepted so cookies set by the
        // site are kept and sent on later loads; flush writes the current cookies to storage.
        val cm = CookieManager.getInstance()
        cm.setAcceptCookie(true)
        cm.setAcceptThirdPartyCookies(this, true)
        cm.flush()

        // evaluateJavascript needs JavaScript enabled, and DOM storage gives pages localStorage;
        // HTTP content on HTTPS pages is always blocked.
        with(settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadsImagesAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // These focus flags, together with requestFocus below, let the view take keyboard input in
        // page form fields.
        isFocusable = true
        isFocusableInTouchMode = true
        // Every request presents as desktop Chrome on Windows instead of the default WebView
        // agent, so the site sees the same browser on any device, and the selectors in both
        // scripts are written against the markup that agent receives.
        settings.userAgentString =
            ("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119 Safari/537.36")

        requestFocus(View.FOCUS_DOWN)
    }
}
