/*
 * Skin editor page shared by steve.html and alex.html (SkinEditor's WebView). The selected body
 * part is shown unfolded as in the skin file, one cell per skin pixel of each face; cell "p<x>_<y>"
 * is pixel (x, y). SkinEditor drives the page through javascript: calls and hears it through the
 * Android object. The current skin is kept in #SkinImage as a PNG data URI.
 */
(function () {
    var ARM = +$('body').attr('data-arm');
    // [u, v, width, height, depth] of each part's box in the 64x64 skin
    var PARTS = {
        head: [0, 0, 8, 8, 8], headoverlay: [32, 0, 8, 8, 8],
        body: [16, 16, 8, 12, 4], bodyoverlay: [16, 32, 8, 12, 4],
        rightarm: [40, 16, ARM, 12, 4], rightarmoverlay: [40, 32, ARM, 12, 4],
        leftarm: [32, 48, ARM, 12, 4], leftarmoverlay: [48, 48, ARM, 12, 4],
        rightleg: [0, 16, 4, 12, 4], rightlegoverlay: [0, 32, 4, 12, 4],
        leftleg: [16, 48, 4, 12, 4], leftlegoverlay: [0, 48, 4, 12, 4]
    };
    var canvas = document.createElement('canvas');
    canvas.width = canvas.height = 64;
    var ctx = canvas.getContext('2d');
    var data = ctx.createImageData(64, 64);
    var view = $('#view'), sheet = $('#sheet');
    var part = PARTS.head, cells = {}, zoom = 25, angle = 0, pen = false, rotate = true;
    var pressed = false, down = null, last = null, moved = false, changed = false, x0 = 0, a0 = 0;

    $.getcolor = false;
    $.erase = false;
    $.smartPainting = false;
    $.fbc = '#00000000';

    function byte(n) {
        return (256 + Math.round(n)).toString(16).slice(1);
    }

    function index(id) {
        var p = id.slice(1).split('_');
        return (+p[1] * 64 + +p[0]) * 4;
    }

    // colour of a pixel as '#rrggbbaa'
    function hex(id) {
        var i = index(id), d = data.data;
        return '#' + byte(d[i]) + byte(d[i + 1]) + byte(d[i + 2]) + byte(d[i + 3]);
    }

    function css(h) {
        var n = [];
        for (var k = 1; k < 9; k += 2) n.push(parseInt(h.substr(k, 2), 16));
        return 'rgba(' + n[0] + ',' + n[1] + ',' + n[2] + ',' + n[3] / 255 + ')';
    }

    function setPixel(id, h) {
        var i = index(id);
        for (var k = 0; k < 4; k++) data.data[i + k] = parseInt(h.substr(1 + 2 * k, 2), 16);
        $('.cell.' + id).css('background-color', css(h));
    }

    function save() {
        ctx.putImageData(data, 0, 0);
        $('#SkinImage').attr('src', canvas.toDataURL('image/png'));
    }

    // the colour to paint with: transparent when erasing, else .miniColors-trigger's colour
    function paintColor() {
        if ($.erase) return '#00000000';
        var n = $('.miniColors-trigger').css('background-color').match(/[\d.]+/g);
        return '#' + byte(n[0]) + byte(n[1]) + byte(n[2]) + byte(n.length > 3 ? n[3] * 255 : 255);
    }

    function build() {
        var u = part[0], v = part[1], w = part[2], h = part[3], d = part[4];
        var cols = 2 * d + 2 * w, rows = d + h;
        var size = Math.max(2, Math.floor(Math.min(view.width() / cols, view.height() / rows) * 0.9 * zoom / 25));
        // top and bottom faces in the upper strip; right, front, left and back in the lower one
        var strips = [[d, 0, 2 * w, d], [0, d, cols, h]], html = '';
        cells = {};
        for (var s = 0; s < 2; s++) {
            var f = strips[s];
            for (var y = f[1]; y < f[1] + f[3]; y++) {
                for (var x = f[0]; x < f[0] + f[2]; x++) {
                    var id = 'p' + (u + x) + '_' + (v + y);
                    cells[id] = true;
                    html += '<div class="cell ' + id + '" data-id="' + id + '" style="left:' + x * size + 'px;top:'
                        + y * size + 'px;width:' + size + 'px;height:' + size + 'px;background-color:'
                        + css(hex(id)) + '"></div>';
                }
            }
        }
        sheet.html(html).css({
            width: cols * size, height: rows * size,
            left: Math.max(0, (view.width() - cols * size) / 2), top: Math.max(0, (view.height() - rows * size) / 2)
        });
        turn();
    }

    function turn() {
        sheet.css('transform', 'rotate(' + angle + 'deg)');
    }

    // applies the selected tool to one cell
    function hit(id) {
        last = id;
        var old = hex(id);
        if ($.getcolor || $('.button.color-dropper').hasClass('selected')) {
            Android.onClickBlock(old.slice(0, 7));
            return;
        }
        var c = paintColor();
        if (c === old) return;
        if ($('.button.fill').hasClass('selected')) {
            // bucket: every cell of the part joined to this one by cells of the same colour
            var todo = [id], seen = {};
            seen[id] = true;
            while (todo.length) {
                var n = todo.pop(), p = n.slice(1).split('_'), x = +p[0], y = +p[1];
                Android.arrayOfPaint(n, old);
                setPixel(n, c);
                var near = ['p' + (x + 1) + '_' + y, 'p' + (x - 1) + '_' + y, 'p' + x + '_' + (y + 1), 'p' + x + '_' + (y - 1)];
                for (var k = 0; k < 4; k++) {
                    if (cells[near[k]] && !seen[near[k]] && hex(near[k]) === old) {
                        seen[near[k]] = true;
                        todo.push(near[k]);
                    }
                }
            }
        } else {
            Android.arrayOfPaint(id, old);
            setPixel(id, c);
        }
        changed = true;
        Android.onClickItem(id);
    }

    function point(e) {
        var t = e.originalEvent && e.originalEvent.changedTouches;
        return t ? t[0] : e;
    }

    function cellAt(p) {
        var el = document.elementFromPoint(p.clientX, p.clientY);
        return el && $(el).hasClass('cell') ? $(el).attr('data-id') : null;
    }

    // With the pen a tap paints one cell and a drag turns the view (unless rotation is locked,
    // then it scrolls); without the pen a drag paints every cell it crosses.
    view.on('mousedown touchstart', function (e) {
        var p = point(e);
        pressed = true;
        moved = changed = false;
        last = null;
        down = cellAt(p);
        x0 = p.clientX;
        a0 = angle;
        if (down) {
            Android.onTouchItem(down);
            if (!pen) hit(down);
        }
    });
    view.on('mousemove touchmove', function (e) {
        if (!pressed) return;
        var p = point(e);
        if (!pen) {
            var id = cellAt(p);
            if (id && id !== last) hit(id);
            e.preventDefault();
        } else if (Math.abs(p.clientX - x0) > 10) {
            moved = true;
            if (rotate) {
                angle = a0 + (p.clientX - x0) / 2;
                turn();
                e.preventDefault();
            }
        }
    });
    view.on('mouseup touchend touchcancel', function (e) {
        if (!pressed) return;
        pressed = false;
        if (pen && down && !moved && e.type !== 'touchcancel') hit(down);
        Android.onTouchEnd();
        if (changed) {
            save();
            Android.getBitmapFromSkin($('#SkinImage').attr('src'));
        }
        e.preventDefault();
    });

    $('#SkinLoader').on('load', function () {
        ctx.clearRect(0, 0, 64, 64);
        ctx.drawImage(this, 0, 0);
        data = ctx.getImageData(0, 0, 64, 64);
        save();
        build();
        Android.onLoaded(64);
    });

    $.each(PARTS, function (name, p) {
        window['set' + name] = function () {
            part = p;
            build();
        };
    });
    window.zoomIn = function (z) {
        zoom = z;
        build();
    };
    window.resetCamera = function () {
        angle = 0;
        turn();
        view.scrollLeft(0).scrollTop(0);
    };
    window.enabledRotate = function () { rotate = true; };
    window.disabledRotate = function () { rotate = false; };
    window.enabledPen = function () { pen = true; };
    window.disabledPen = function () { pen = false; };

    // undo: SkinEditor sets $.fbc to the colour arrayOfPaint reported and calls $.br(id)
    $.br = function (id) {
        setPixel(id, $.fbc);
        save();
    };

    $(window).on('resize', build);
    build();
    // the page is ready; 64 follows when the skin has loaded
    Android.onLoaded(32);
})();
