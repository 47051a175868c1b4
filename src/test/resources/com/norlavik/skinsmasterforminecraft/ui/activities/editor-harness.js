// Test harness put into the head of steve.html: a fake Android object logs the page's calls; once the
// skin has loaded the steps drive the page and write the log into <pre id="out">.
var log = [], first = {}, skin = '';
var Android = {
    onLoaded: function (p) { log.push('loaded ' + p); if (p === 64) setTimeout(steps, 0); },
    onTouchItem: function (id) { log.push('touch ' + id); },
    arrayOfPaint: function (id, c) { log.push('old ' + id + ' ' + c); first[id] = first[id] || c; },
    onClickItem: function (id) { log.push('click ' + id); },
    onTouchEnd: function () { log.push('end'); },
    onClickBlock: function (hex) { log.push('pick ' + hex); },
    getBitmapFromSkin: function (uri) { log.push('skin'); skin = uri; }
};

function mouse(id, type) {
    var r = $('.cell.' + id)[0].getBoundingClientRect();
    $('.cell.' + id)[0].dispatchEvent(new MouseEvent(type, {bubbles: true, cancelable: true,
        clientX: r.left + r.width / 2, clientY: r.top + r.height / 2}));
}

function tap(id) { mouse(id, 'mousedown'); mouse(id, 'mouseup'); }

function tool(name) {
    $('.button').removeClass('selected');
    $('.button.' + name).addClass('selected');
    $.getcolor = name === 'color-dropper';
}

function steps() {
    var out = ['head ' + $('.cell').length];
    window.setbody();
    out.push('body ' + $('.cell').length);
    window.sethead();
    // brush: drag from (9,9) to (10,9) in red
    window.disabledPen();
    $('.miniColors-trigger').css('background-color', 'rgb(255,0,0)');
    mouse('p9_9', 'mousedown');
    mouse('p10_9', 'mousemove');
    mouse('p10_9', 'mouseup');
    out.push('S1 ' + skin);
    // bucket: tap (8,10) in yellow
    window.enabledPen();
    tool('fill');
    $('.miniColors-trigger').css('background-color', 'rgb(255,255,0)');
    tap('p8_10');
    out.push('S2 ' + skin);
    tool('color-dropper');
    tap('p12_12');
    // eraser, then undo of (9,9)
    tool('paint');
    $.erase = true;
    tap('p13_13');
    $.fbc = first.p9_9;
    $.br('p9_9');
    out.push('S3 ' + $('#SkinImage').attr('src'));
    var pre = document.createElement('pre');
    pre.id = 'out';
    pre.textContent = log.join('\n') + '\n' + out.join('\n') + '\n';
    document.body.appendChild(pre);
}

// the skin: all blue, pixel (12,12) green
window.addEventListener('load', function () {
    var c = document.createElement('canvas');
    c.width = c.height = 64;
    var g = c.getContext('2d');
    g.fillStyle = '#0000ff';
    g.fillRect(0, 0, 64, 64);
    g.fillStyle = '#00ff00';
    g.fillRect(12, 12, 1, 1);
    $('#SkinLoader').attr('src', c.toDataURL('image/png'));
});
